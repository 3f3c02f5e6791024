/*
 * Stand-in for the Steamworks native library (libsteam_api): the two flat calls that the
 * Java binding makes, doing plain work on this process's environment. Built with gcc into
 * the resource path of the tests and the example only.
 */
#include <stdbool.h>
#include <stdio.h>
#include <stdlib.h>

enum {
    k_ESteamAPIInitResult_OK = 0,
    k_ESteamAPIInitResult_FailedGeneric = 1,
};

/* The caller's buffer for the message holds 1024 bytes. */
typedef char SteamErrMsg[1024];

static bool initialized = false;

int SteamAPI_InitFlat(SteamErrMsg *pOutErrMsg) {
    const char *appId = getenv("SteamAppId");
    if (appId == NULL || *appId == '\0') {
        if (pOutErrMsg != NULL) {
            snprintf(*pOutErrMsg, sizeof(SteamErrMsg), "No app id: SteamAppId is not set in the environment");
        }
        return k_ESteamAPIInitResult_FailedGeneric;
    }
    if (pOutErrMsg != NULL) (*pOutErrMsg)[0] = '\0';
    initialized = true;
    return k_ESteamAPIInitResult_OK;
}

bool SteamAPI_IsSteamRunning(void) {
    return initialized;
}
