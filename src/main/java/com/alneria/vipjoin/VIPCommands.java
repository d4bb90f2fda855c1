/*
 * Implements the /viplist server command, dispatching on args[0] to reload, add, list or remove.
 * reload rebuilds VIPJoin.priorityLists and rechecks online players. add and remove edit the
 * VIPConfig.priorityLists map, and remove also edits the backing config category. list shows each
 * loaded list with the index that remove expects. add builds no PriorityList itself; one is built
 * only when initializeLists runs.
 */
package com.alneria.vipjoin;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.common.config.ConfigCategory;
import net.minecraftforge.common.config.ConfigElement;
import net.minecraftforge.fml.client.config.IConfigElement;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;

public class VIPCommands extends CommandBase {

    @Override
    public String func_71517_b() {
        return "viplist";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "commands.viplist.usage";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // The branches below are separate ifs, and args[0] can equal at most one word. An unknown
        // word falls through with no reply.
        if (args.length < 1) {
            throw new WrongUsageException("commands.viplist.usage");
        }

        if (args[0].equals("reload")) {
            VIPJoin.initializeLists();
            VIPJoin.checkOnlinePlayers(server);
            sender.func_145747_a(new TextComponentString("VipLists reloaded."));
        }

        if (args[0].equals("add")) {
            if (args.length < 2) {
                throw new WrongUsageException("commands.viplist.usage");
            }

            // The location may contain spaces, so it spans all arguments up to the first boolean
            int locationArgs = 0;
            StringBuilder location = new StringBuilder();
            // The bound check keeps index 1 + locationArgs in range. Example: "add /srv/my
            // list.json true 8" gives location "/srv/my list.json", locationArgs 2, remote "true",
            // priority "8" and the default importance.
            while (args.length >= 2 + locationArgs && !args[1 + locationArgs].equalsIgnoreCase("false") && !args[1 + locationArgs].equalsIgnoreCase("true")) {
                if (locationArgs != 0) {
                    location.append(" ");
                }
                location.append(args[1 + locationArgs]);
                locationArgs++;
            }

            String remote = "false";
            String priority = String.valueOf(VIPConfig.defaultPriority);
            String importance = String.valueOf(VIPConfig.defaultImportance);
            // Missing trailing fields fall back to false and the configured defaults. Values are
            // stored unchecked, and initializeLists later skips any value that does not match
            // true|false,int,int.
            if (args.length >= 2 + locationArgs) {
                remote = args[1 + locationArgs];

                if (args.length >= 3 + locationArgs) {
                    priority = args[2 + locationArgs];

                    if (args.length >= 4 + locationArgs) {
                        importance = args[3 + locationArgs];
                    }
                }
            }
            // Keyed by location, so adding an existing location replaces its settings.
            VIPConfig.priorityLists.put(location.toString(), remote + "," + priority + "," + importance);
            sender.func_145747_a(new TextComponentString(location + " successfully added to the priority lists."));
        }

        if (args[0].equals("list")) {
            StringBuilder lists = new StringBuilder();

            for (Map.Entry<String, String> e : VIPConfig.priorityLists.entrySet())
            {
                // Logs every config entry, including ones that initializeLists skipped. The reply
                // below shows only the lists that were loaded.
                VIPJoin.logger.info("Key: "+e.getKey()+" | val: "+e.getValue());
            }

            if (VIPJoin.priorityLists.size() > 0) {
                lists.append("The following Lists are currently recognized:\n");
                // The printed indexes are positions in VIPJoin.priorityLists, which is filled in
                // the iteration order of the config HashMap, so an index can change after a
                // reload.
                for (int i = 0; i < VIPJoin.priorityLists.size(); i++) {
                    lists.append(i);
                    lists.append(":\n");
                    lists.append(VIPJoin.priorityLists.get(i).getUri());
                    lists.append("\n\n");
                }
            } else {
                lists.append("There are currently no Lists recognized.");
            }

            sender.func_145747_a(new TextComponentString(lists.toString()));
        }

        if (args[0].equals("remove")) {
            if (args.length < 2) {
                throw new WrongUsageException("commands.viplist.usage");
            }

            PriorityList removedList;
            try {
                int listToRemove = Integer.parseInt(args[1]);
                // A non-numeric, negative or too-large index is reported as wrong usage.
                removedList = VIPJoin.priorityLists.get(listToRemove);
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                throw new WrongUsageException("commands.viplist.usage");
            }
            // The loaded PriorityList stays in VIPJoin.priorityLists, and players keep it, until
            // the next reload.
            VIPConfig.priorityLists.remove(removedList.getUri());
            List<IConfigElement> ele = ConfigElement.from(VIPConfig.class).getChildElements();
            for (IConfigElement el : ele){
                if (el.getName().equalsIgnoreCase("priority lists")) {
                    // Reads ConfigElement's private category field by reflection so the entry is
                    // also deleted from the category behind "Priority Lists", not only from the
                    // static map.
                    ConfigCategory configCategory = (ConfigCategory) ObfuscationReflectionHelper.getPrivateValue(ConfigElement.class, (ConfigElement) el, "category");
                    configCategory.remove(removedList.getUri());
                }
            }

            sender.func_145747_a(new TextComponentString("The list with uri: "+removedList.getUri()+" was successfully removed."));
        }
    }

    @Override
    public int func_82362_a() {
        return 3;
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        if (args.length == 1) {
            return func_71530_a(args, "reload", "add", "remove", "list");
        } else {
            return Collections.emptyList();
        }
    }
}
