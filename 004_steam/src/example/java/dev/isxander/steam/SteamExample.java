package dev.isxander.steam;

import dev.isxander.steam.ffm.SteamApiFfm;

/** Initialises Steam with the app id given as the argument (none: the environment's own) and prints the outcome. */
public final class SteamExample {
    public static void main(String[] args) {
        SteamApi steam = args.length > 0 ? new SteamApiFfm(Integer.parseInt(args[0])) : new SteamApiFfm();
        String[] message = new String[1];
        int result = steam.SteamAPI_InitFlat(message);
        System.out.println("SteamAPI_InitFlat: " + result + " '" + message[0] + "'");
        System.out.println("SteamAPI_IsSteamRunning: " + steam.SteamAPI_IsSteamRunning());
    }
}
