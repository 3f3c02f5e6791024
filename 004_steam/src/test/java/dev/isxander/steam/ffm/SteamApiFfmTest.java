package dev.isxander.steam.ffm;

import dev.isxander.steam.SteamApi;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SteamApiFfmTest {
    /** One test, because the app id set through setenv stays in this process's environment. */
    @Test
    void initFailsWithoutAnAppIdAndSucceedsOnceTheConstructorSetsOne() {
        String[] message = {"unset"};
        assertEquals(SteamApi.k_ESteamAPIInitResult_FailedGeneric, new SteamApiFfm().SteamAPI_InitFlat(message));
        assertTrue(message[0].contains("SteamAppId"), message[0]);
        assertFalse(new SteamApiFfm().SteamAPI_IsSteamRunning());

        SteamApi steam = new SteamApiFfm(480);
        assertEquals(SteamApi.k_ESteamAPIInitResult_OK, steam.SteamAPI_InitFlat(message));
        assertEquals("", message[0]);
        assertTrue(steam.SteamAPI_IsSteamRunning());
        // An empty message array is allowed.
        assertEquals(SteamApi.k_ESteamAPIInitResult_OK, steam.SteamAPI_InitFlat(new String[0]));
    }
}
