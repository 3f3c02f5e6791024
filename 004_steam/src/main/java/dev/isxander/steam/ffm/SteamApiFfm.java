/*
 * Binds two Steamworks flat functions to Java through the FFM API and can set the SteamAppId and
 * SteamGameId environment variables through a native OS call. The Steam library is loaded only
 * when a handle in the Natives holder is first used. At that point it is copied from the classpath
 * into a new temp directory and opened with a global arena, so it stays loaded until exit. Each
 * binding method turns any Throwable into a RuntimeException. A failure to extract or load the
 * library is one such Throwable.
 */
package dev.isxander.steam.ffm;

import dev.isxander.steam.SteamApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SymbolLookup;
import java.lang.invoke.MethodHandle;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

import static java.lang.foreign.ValueLayout.ADDRESS;
import static java.lang.foreign.ValueLayout.JAVA_BOOLEAN;
import static java.lang.foreign.ValueLayout.JAVA_INT;
import static java.nio.charset.StandardCharsets.UTF_16LE;

/**
 * FFM implementation of {@link SteamApi}.
 * 
 * <p>The Steamworks API functions are downcalled using FFM.
 * The native library is extracted from the jar to a temp dir and loaded via
 * {@link SymbolLookup#libraryLookup}.</p>
 */
public class SteamApiFfm implements SteamApi {
    /**
     * Size in bytes of the zeroed buffer that SteamAPI_InitFlat can write its message into.
     */
    private static final long STEAM_ERR_MSG_SIZE = 1024;

    private static final Linker LINKER = Linker.nativeLinker();
    /**
     * Chooses the environment call and its argument layout in setEnv, using the same "win" test
     * that nativeLibraryResource makes.
     */
    private static final boolean WINDOWS = System.getProperty("os.name")
                                                  .toLowerCase(Locale.ROOT).contains("win");

    /**
     * Leaves the process environment untouched.
     */
    public SteamApiFfm() { }

    /**
     * Sets the {@code SteamAppId} & {@code SteamGameId} environment variables to the given app id.
     */
    public SteamApiFfm(int appId) {
        // For example, app id 480 becomes "480" and is written to both variables.
        var id = Integer.toString(appId);
        setEnv("SteamAppId", id);
        setEnv("SteamGameId", id);
    }

    /**
     * The holder's static fields are initialised only when first read. The library is therefore
     * extracted and loaded on the first native Steam call, not when this class loads or setEnv
     * runs.
     */
    private static final class Natives {
        private static final SymbolLookup LOOKUP = SymbolLookup.libraryLookup(extractNativeLibrary(), Arena.global());

        /**
         * Takes a pointer to the message buffer and returns an int that matches the
         * k_ESteamAPIInitResult constants.
         */
        private static final MethodHandle STEAMAPI_INIT_FLAT = LINKER.downcallHandle(
                LOOKUP.findOrThrow("SteamAPI_InitFlat"),
                FunctionDescriptor.of(JAVA_INT, ADDRESS));

        private static final MethodHandle STEAMAPI_IS_STEAM_RUNNING = LINKER.downcallHandle(
                LOOKUP.findOrThrow("SteamAPI_IsSteamRunning"),
                FunctionDescriptor.of(JAVA_BOOLEAN));
    }

    /**
     * This holder is kept apart from Natives, so setting variables never loads the Steam library.
     */
    private static final class Env {
        /**
         * {@code SetEnvironmentVariableW} (Windows) or {@code setenv} handle, initialized lazily with this holder class.
         */
        private static final MethodHandle SET_ENV = WINDOWS
                ? LINKER.downcallHandle(
                        SymbolLookup.libraryLookup("kernel32", Arena.global()).findOrThrow("SetEnvironmentVariableW"),
                        FunctionDescriptor.of(JAVA_INT, ADDRESS, ADDRESS))
                : LINKER.downcallHandle(
                        LINKER.defaultLookup().findOrThrow("setenv"),
                        FunctionDescriptor.of(JAVA_INT, ADDRESS, ADDRESS, JAVA_INT));
    }

    private static void setEnv(String name, String value) {
        try (var arena = Arena.ofConfined()) {
            boolean ok;
            if (WINDOWS) {
                // Both strings are encoded as NUL-terminated UTF-16LE, because the W variant
                // expects wide characters. A nonzero return means success.
                ok = (int) Env.SET_ENV.invokeExact(
                        arena.allocateFrom(name, UTF_16LE),
                        arena.allocateFrom(value, UTF_16LE)
                ) != 0;
            } else {
                // For setenv, 0 means success, and the final argument 1 replaces any existing
                // value.
                ok = (int) Env.SET_ENV.invokeExact(
                        arena.allocateFrom(name),
                        arena.allocateFrom(value),
                        1 // overwrite
                ) == 0;
            }
            if (!ok) throw new IllegalStateException("Failed to set environment variable " + name);
        } catch (RuntimeException e) {
            // This passes RuntimeExceptions through unwrapped, including the IllegalStateException
            // from the failed-return check. The broader catch below exists because invokeExact
            // declares Throwable.
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException("Failed to set environment variable " + name, t);
        }
    }

    /**
     * The native {@code SteamAPI_InitFlat} binding.
     * <p>If {@code pOutErrMsg} is non-null and non-empty, the error message is written to its first element.</p>
     */
    @Override
    public int SteamAPI_InitFlat(String[] pOutErrMsg) {
        try (var arena = Arena.ofConfined()) {
            MemorySegment errMsg = arena.allocate(STEAM_ERR_MSG_SIZE);
            // invokeExact needs the (int) cast to match the descriptor exactly, or the call fails
            // with a type mismatch.
            int result = (int) Natives.STEAMAPI_INIT_FLAT.invokeExact(errMsg);
            if (pOutErrMsg != null && pOutErrMsg.length > 0) {
                // Reads a NUL-terminated string from the start of the buffer. The caller's array
                // acts as an out parameter.
                pOutErrMsg[0] = errMsg.getString(0);
            }
            return result;
        } catch (Throwable t) {
            throw new RuntimeException("Failed to invoke SteamAPI_InitFlat", t);
        }
    }

    @Override
    public boolean SteamAPI_IsSteamRunning() {
        try {
            // The (boolean) cast matches the JAVA_BOOLEAN return in the descriptor, as invokeExact
            // requires.
            return (boolean) Natives.STEAMAPI_IS_STEAM_RUNNING.invokeExact();
        } catch (Throwable t) {
            throw new RuntimeException("Failed to invoke SteamAPI_IsSteamRunning", t);
        }
    }

    private static Path extractNativeLibrary() {
        String resource = nativeLibraryResource();
        // For example, "/linux64/libsteam_api.so" gives "libsteam_api.so", so the copy keeps the
        // library's own file name.
        String fileName = resource.substring(resource.lastIndexOf('/') + 1);
        try (InputStream in = SteamApiFfm.class.getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("Native library not found on classpath: " + resource);
            // Each extraction uses a new directory, which avoids clashing with copies left by
            // other processes.
            var dir = Files.createTempDirectory("controlify-steam");
            var lib = dir.resolve(fileName);
            Files.copy(in, lib, StandardCopyOption.REPLACE_EXISTING);
            // deleteOnExit runs in reverse registration order, so the directory is registered first
            dir.toFile().deleteOnExit();
            lib.toFile().deleteOnExit();
            return lib;
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to extract native library " + resource, e);
        }
    }

    private static String nativeLibraryResource() {
        String os = System.getProperty("os.name").toLowerCase(Locale.ROOT);
        String arch = System.getProperty("os.arch").toLowerCase(Locale.ROOT);
        // Both JVM spellings of each architecture are accepted.
        boolean x64 = arch.equals("amd64") || arch.equals("x86_64");
        boolean arm64 = arch.equals("aarch64") || arch.equals("arm64");
        if (os.contains("win")) {
            // Windows is supported only on x64, and other architectures fall through to the
            // exception. macOS returns one resource whatever the architecture.
            if (x64) return "/win64/steam_api64.dll";
        } else if (os.contains("mac") || os.contains("darwin")) {
            return "/osx/libsteam_api.dylib";
        } else if (os.contains("linux")) {
            if (x64) return "/linux64/libsteam_api.so";
            if (arm64) return "/linuxarm64/libsteam_api.so";
        }
        throw new UnsupportedOperationException("Unsupported platform for Steam API: " + os + " / " + arch);
    }
}
