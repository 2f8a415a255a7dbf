/*
 * Handles the /dchat command for players. The first argument picks a subcommand, each guarded by
 * its own permission node, and the work is passed to the static helpers Zarzadzanie, Emotki,
 * AutoWiadomosci, Wulgaryzmy and Zaladuj. Every reply is fetched by key through Zaladuj.getWiad,
 * so the wording lives in messages.yml. A helper's boolean result picks between the success key
 * and the matching -error key. Every path returns true, so Bukkit never prints the command's usage
 * line itself.
 */
package pl.dorvizo.komenda;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GlownaKomenda implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String alias, String[] args) {
		// Console and command blocks are refused with a log line. Everything below casts the
		// sender to Player and relies on that check.
		if (sender instanceof Player == false) {
			Bukkit.getServer().getLogger().info("[DMC-CHAT] You must be a player to do this.");
			return true;
		}
		Player gracz = (Player)sender;
		
		// DCHAT
		if(args.length == 0) {
			if(gracz.hasPermission("dchat.command.help")) {
				sender.sendMessage(Zaladuj.getWiad("command-help"));
				return true;
			} else {
				gracz.sendMessage(Zaladuj.getWiad("command-no-perm"));
				return true;
			}
		}
		
		// DCHAT ON
		else if(args[0].equalsIgnoreCase("on")) {
			if(gracz.hasPermission("dchat.command.togglechat")) {
				// wlacz returns false when chat is already on. That result selects the -error
				// message, and nothing is changed.
				if(Zarzadzanie.wlacz()) {
					sender.sendMessage(Zaladuj.getWiad("command-chat-on"));
					return true;
				} else {
					sender.sendMessage(Zaladuj.getWiad("command-chat-on-error"));
					return true;
				}
			} else {
				gracz.sendMessage(Zaladuj.getWiad("command-no-perm"));
				return true;
			}
		}
		
		// DCHAT OFF
		else if(args[0].equalsIgnoreCase("off")) {
			if(gracz.hasPermission("dchat.command.togglechat")) {
				// This mirrors the on branch: false from wylacz means chat was already off.
				if(Zarzadzanie.wylacz()) {
					sender.sendMessage(Zaladuj.getWiad("command-chat-off"));
					return true;
				} else {
					sender.sendMessage(Zaladuj.getWiad("command-chat-off-error"));
					return true;
				}
			} else {
				gracz.sendMessage(Zaladuj.getWiad("command-no-perm"));
				return true;
			}
		}
		
		// DCHAT CLEAR
		else if(args[0].equalsIgnoreCase("clear")) {
			if(gracz.hasPermission("dchat.command.clear")) {
				// Silent mode needs exactly two arguments. '/dchat clear -s extra' has three, so
				// it falls through to the announced clear below.
				if(args.length == 2 && (args[1].equalsIgnoreCase("-s") || args[1].equalsIgnoreCase("silent"))) {
					Zarzadzanie.wyczysc(true, gracz);
					return true;
				}
				Zarzadzanie.wyczysc(false, gracz);
				return true;
			} else {
				gracz.sendMessage(Zaladuj.getWiad("command-no-perm"));
				return true;
			}
		}
		
		// EMOJI
		
		// DCHAT ADDEMOJI
		else if(args[0].equalsIgnoreCase("addemoji")) {
			if(gracz.hasPermission("dchat.command.emoji.add")) {
				// A name and at least one word of content are required, so '/dchat addemoji smile'
				// alone gets the usage text.
				if(args.length < 3) {
					sender.sendMessage(Zaladuj.getWiad("command-addemoji-usage"));
					return true;
				}
			    String emotka = args[2];

			    // Rejoins every argument from index 3 onward with single spaces. For example,
			    // '/dchat addemoji smile :) hi' gives the name 'smile' and emotka ':) hi'.
			    for(int i = 0; i < args.length - 3; i++){
			    	emotka = emotka + " " + args[i + 3];
			    } 
			    
			    if(Emotki.dodaj(args[1], emotka)) {
					sender.sendMessage(Zaladuj.getWiad("command-addemoji"));
					return true;
			    } else {
					sender.sendMessage(Zaladuj.getWiad("command-addemoji-error"));
					return true;
			    }
			} else {
				gracz.sendMessage(Zaladuj.getWiad("command-no-perm"));
				return true;
			}
		}
		
		// DCHAT REMOVEEMOJI
		else if(args[0].equalsIgnoreCase("removeemoji")) {
			if(gracz.hasPermission("dchat.command.emoji.remove")) {
				// Exactly one argument after the subcommand is accepted; its meaning is decided by
				// Emotki.usun.
				if(args.length != 2 ) {
					sender.sendMessage(Zaladuj.getWiad("command-removeemoji-usage"));
					return true;
				}
			    if(Emotki.usun(args[1])) {
					sender.sendMessage(Zaladuj.getWiad("command-removeemoji"));
					return true;
			    } else {
					sender.sendMessage(Zaladuj.getWiad("command-removeemoji-error"));
					return true;
			    }
			} else {
				gracz.sendMessage(Zaladuj.getWiad("command-no-perm"));
				return true;
			}
		}
		
		// DCHAT LISTEMOJIS
		else if(args[0].equalsIgnoreCase("listemojis")) {
			if(gracz.hasPermission("dchat.command.emoji.list")) {
				Emotki.lista(gracz);
				return true;
			} else {
				gracz.sendMessage(Zaladuj.getWiad("command-no-perm"));
				return true;
			}
		}
		
		// RELOAD
		else if(args[0].equalsIgnoreCase("reload")) {
			if(gracz.hasPermission("dchat.reload")) {
				// Every file is reloaded before the reply, so the confirmation is read from the
				// freshly loaded messages.yml.
				Zaladuj.wszystko();
				sender.sendMessage(Zaladuj.getWiad("command-reload"));
				return true;
			} else {
				gracz.sendMessage(Zaladuj.getWiad("command-no-perm"));
				return true;
			}
		}
		
		// DCHAT ADDAUTOMESSAGE
		else if(args[0].equalsIgnoreCase("addautomessage")) {
			if(gracz.hasPermission("dchat.command.automessages.add")) {
				// Any text of one word or more is accepted. All arguments after the subcommand are
				// joined with spaces into one message.
				if(args.length < 2) {
					sender.sendMessage(Zaladuj.getWiad("command-addautomessage-usage"));
					return true;
				}
			    String wiadomosc = args[1];

			    for(int i = 0; i < args.length - 2; i++){
			    	wiadomosc = wiadomosc + " " + args[i + 2];
			    } 
			    
			    if(AutoWiadomosci.dodaj(wiadomosc)) {
					sender.sendMessage(Zaladuj.getWiad("command-addautomessage"));
					return true;
			    } else {
					sender.sendMessage(Zaladuj.getWiad("command-addautomessage-error"));
					return true;
			    }
			} else {
				gracz.sendMessage(Zaladuj.getWiad("command-no-perm"));
				return true;
			}
		}
		
		// DCHAT LISTAUTOMESSAGES
		else if(args[0].equalsIgnoreCase("listautomessages")) {
			if(gracz.hasPermission("dchat.command.automessages.list")) {
				AutoWiadomosci.lista(gracz);
				return true;
			} else {
				gracz.sendMessage(Zaladuj.getWiad("command-no-perm"));
				return true;
			}
		}
		
		// DCHAT REMOVEAUTOMESSAGE
		else if(args[0].equalsIgnoreCase("removeautomessage")) {
			if(gracz.hasPermission("dchat.command.automessages.remove")) {
				if(args.length != 2 ) {
					sender.sendMessage(Zaladuj.getWiad("command-removeautomessage-usage"));
					return true;
				}
			    // Only the single argument is passed on; its format is decided by
			    // AutoWiadomosci.usun.
			    if(AutoWiadomosci.usun(args[1])) {
					sender.sendMessage(Zaladuj.getWiad("command-removeautomessage"));
					return true;
			    } else {
					sender.sendMessage(Zaladuj.getWiad("command-removeautomessage-error"));
					return true;
			    }
			} else {
				gracz.sendMessage(Zaladuj.getWiad("command-no-perm"));
				return true;
			}
		}
		
		// DCHAT ADDBADWORD
		else if(args[0].equalsIgnoreCase("addbadword")) {
			if(gracz.hasPermission("dchat.command.badwords.add")) {
				if(args.length < 2) {
					sender.sendMessage(Zaladuj.getWiad("command-addbadword-usage"));
					return true;
				}
			    String wiadomosc = args[1];

			    for(int i = 0; i < args.length - 2; i++){
			    	wiadomosc = wiadomosc + " " + args[i + 2];
			    } 
			    
				// A trailing -AROFF flag, in any case, stores the word as written instead of
				// wrapping it in the configured regex pieces. The flag and its leading space are
				// cut from the joined text, so 'foo bar -aroff' becomes 'foo bar'.
				if(args[args.length - 1].equalsIgnoreCase("-AROFF")) {
					wiadomosc = wiadomosc.replaceAll("(?i) -AROFF", "");
					if(Wulgaryzmy.dodaj(wiadomosc, false)) {
						sender.sendMessage(Zaladuj.getWiad("command-addbadword-withoutregex"));
						return true;
				    } else {
						sender.sendMessage(Zaladuj.getWiad("command-addbadword-error"));
						return true;
				    } 
				} else {
					// Without the flag, Wulgaryzmy.dodaj turns each character into a regex
					// fragment. Both modes share the same error key.
					if(Wulgaryzmy.dodaj(wiadomosc, true)) {
						sender.sendMessage(Zaladuj.getWiad("command-addbadword-withregex"));
						return true;
				    } else {
						sender.sendMessage(Zaladuj.getWiad("command-addbadword-error"));
						return true;
				    }  
				}
			    
			} else {
				gracz.sendMessage(Zaladuj.getWiad("command-no-perm"));
				return true;
			}
		}
		
		// DCHAT LISTBADWORDS
		else if(args[0].equalsIgnoreCase("listbadwords")) {
				if(gracz.hasPermission("dchat.command.badwords.list")) {
					Wulgaryzmy.lista(gracz);
					return true;
				} else {
					gracz.sendMessage(Zaladuj.getWiad("command-no-perm"));
					return true;
				}
			}
		
		// DCHAT LISTEXCEPTIONS
		else if(args[0].equalsIgnoreCase("listexceptions")) {
				if(gracz.hasPermission("dchat.command.exceptions.list")) {
					Wulgaryzmy.listaWyjatkow(gracz);
					return true;
				} else {
					gracz.sendMessage(Zaladuj.getWiad("command-no-perm"));
					return true;
				}
			}
		
		// DCHAT REMOVEBADWORD
		else if(args[0].equalsIgnoreCase("removebadword")) {
			if(gracz.hasPermission("dchat.command.badwords.remove")) {
				// The single argument is the index shown by listbadwords, not the word itself.
				if(args.length != 2 ) {
					sender.sendMessage(Zaladuj.getWiad("command-removebadword-usage"));
					return true;
				}
			    if(Wulgaryzmy.usun(args[1])) {
					sender.sendMessage(Zaladuj.getWiad("command-removebadword"));
					return true;
			    } else {
					sender.sendMessage(Zaladuj.getWiad("command-removebadword-error"));
					return true;
			    }
			} else {
				gracz.sendMessage(Zaladuj.getWiad("command-no-perm"));
				return true;
			}
		}
		
		// DCHAT ADDEXCEPTION
		else if(args[0].equalsIgnoreCase("addexception")) {
			// Exception text may contain spaces; it is joined from all remaining arguments, just
			// as in addbadword.
			if(gracz.hasPermission("dchat.command.exception.add")) {
				if(args.length < 2) {
					sender.sendMessage(Zaladuj.getWiad("command-addexception-usage"));
					return true;
				}
			    String wiadomosc = args[1];

			    for(int i = 0; i < args.length - 2; i++){
			    	wiadomosc = wiadomosc + " " + args[i + 2];
			    } 
			    if(Wulgaryzmy.dodajWyjatek(wiadomosc)) {
					sender.sendMessage(Zaladuj.getWiad("command-addexception"));
					return true;
			    } else {
					sender.sendMessage(Zaladuj.getWiad("command-addexception-error"));
					return true;
			    }
			} else {
				gracz.sendMessage(Zaladuj.getWiad("command-no-perm"));
				return true;
			}
		}
		
		// DCHAT REMOVEEXCEPTION
		else if(args[0].equalsIgnoreCase("removeexception")) {
			// Unlike removebadword, this removes by the exact joined text rather than by index.
			// The match in Wulgaryzmy.usunWyjatek is case-sensitive.
			if(gracz.hasPermission("dchat.command.exception.remove")) {
				if(args.length < 2) {
					sender.sendMessage(Zaladuj.getWiad("command-removeexception-usage"));
					return true;
				}
			    String wiadomosc = args[1];

			    for(int i = 0; i < args.length - 2; i++){
			    	wiadomosc = wiadomosc + " " + args[i + 2];
			    } 
			    if(Wulgaryzmy.usunWyjatek(wiadomosc)) {
					sender.sendMessage(Zaladuj.getWiad("command-removeexception")); 
					return true;
			    } else {
					sender.sendMessage(Zaladuj.getWiad("command-removeexception-error")); 
					return true;
			    }
			} else {
				gracz.sendMessage(Zaladuj.getWiad("command-no-perm"));
				return true;
			}
		}
		
		
		// DCHAT ???
		else {
			// Any unrecognised first argument lands here and shows help, under the same permission
			// as the no-argument case.
			if(gracz.hasPermission("dchat.command.help")) {
				sender.sendMessage(Zaladuj.getWiad("command-help"));
				return true;
			} else {
				gracz.sendMessage(Zaladuj.getWiad("command-no-perm"));
				return true;
			}
		}
	}
}
