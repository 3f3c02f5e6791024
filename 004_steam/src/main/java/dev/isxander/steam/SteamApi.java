package dev.isxander.steam;

/**
 * The subset of the Steamworks flat C API that is bound from Java.
 */
public interface SteamApi {
    /**
     * Returns one of the k_ESteamAPIInitResult codes below; 0 means success.
     */
    int SteamAPI_InitFlat(String[] pOutErrMsg);

    int k_ESteamAPIInitResult_OK = 0;
    int k_ESteamAPIInitResult_FailedGeneric = 1;
    int k_ESteamAPIInitResult_NoSteamClient = 2;
    int k_ESteamAPIInitResult_VersionMismatch = 3;

    boolean SteamAPI_IsSteamRunning();
}
