package me.branevel.adminmode.guis;

import org.bukkit.event.Listener;

public class gatherInformationGUI implements Listener {

}
