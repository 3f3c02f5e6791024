package dev.isxander.controlify.impl.input.pipeline;

import dev.isxander.controlify.impl.input.SensorType;
import dev.isxander.controlify.impl.input.pipeline.MotionParams.Space;
import dev.isxander.controlify.impl.input.signal.LogicalSignal.MotionInterval;
import dev.isxander.controlify.impl.input.signal.PhysicalSensorSignal;
import dev.isxander.controlify.impl.input.signal.PhysicalSignal;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class MotionStageTest {
    private static final double DEG = 180 / Math.PI;
    private final MotionStage stage = new MotionStage();
    private final List<MotionInterval> out = new ArrayList<>();

    private void use(MotionParams p) {
        stage.setParamsSupplier(() -> p);
    }

    private void sample(int ms, SensorType type, double x, double y, double z) {
        stage.onEvent(new PhysicalSensorSignal(ms * 1_000_000L, 0, type, (float) x, (float) y, (float) z), out::add);
    }

    /** Holds a gyro rate (rad/s) in 5 ms samples from {@code from} to {@code to}, then ends a frame there. */
    private MotionInterval turn(int from, int to, double x, double y, double z) {
        for (int t = from; t <= to; t += 5) sample(t, SensorType.GYROSCOPE, x, y, z);
        out.clear();
        stage.onEvent(new PhysicalSignal.Frame(to * 1_000_000L, 0), out::add);
        return out.getFirst();
    }

    // Turning at 1 rad/s for 0.1 s about gravity (0.48, 0.6, 0.64), yaw and pitch in rad/s
    @ParameterizedTest
    @CsvSource({"LOCAL_YAW, -0.6, -0.48", "LOCAL_ROLL, -0.64, -0.48", "LOCAL_BOTH, -1.24, -0.48",
            "WORLD, -1, 0", "PLAYER, -0.877268, -0.48"})
    void steadyTurnGivesRateTimesTimeInEachSpace(Space space, double yaw, double pitch) {
        use(new MotionParams(space, 0, 0, 0, 1, 1, 0, 0, 1));
        sample(0, SensorType.ACCELEROMETER, 0.48 * 9.81, 0.6 * 9.81, 0.64 * 9.81);
        MotionInterval i = turn(0, 100, 0.48, 0.6, 0.64);
        assertEquals(100_000_000L, i.durationNanos());
        assertEquals(yaw * DEG * 0.1, i.yawDegrees(), 1e-3);
        assertEquals(pitch * DEG * 0.1, i.pitchDegrees(), 1e-3);
        assertTrue(i.hasGravity());
        assertArrayEquals(new float[]{0.48f, 0.6f, 0.64f}, new float[]{i.gravityX(), i.gravityY(), i.gravityZ()}, 1e-5f);
    }

    @Test
    void smoothingAveragesOnlySlowTurnsOverTheWindow() {
        use(new MotionParams(Space.LOCAL_YAW, 100, 0.1f, 0, 1, 1, 0, 0, 1));
        // 40 deg/s is below half the threshold: after it stops, the 0.1 s window still holds it
        // for a falling share, giving half its motion
        assertEquals(-4, turn(0, 100, 0, 40 / DEG, 0).yawDegrees(), 1e-3);
        assertEquals(-2, turn(100, 200, 0, 0, 0).yawDegrees(), 1e-3);
        // 200 deg/s is above the threshold and stops dead
        assertEquals(-20, turn(200, 300, 0, 200 / DEG, 0).yawDegrees(), 1e-3);
        assertEquals(0, turn(300, 400, 0, 0, 0).yawDegrees(), 1e-3);
    }

    // Rates in deg/s, over 0.1 s
    @ParameterizedTest
    @CsvSource({"10, 1, 1, 0, 0, 1, 3, 4, 1.5, 2", // tightened by magnitude 5 of 10
            "0, 1, 3, 10, 30, 1, 12, 16, 24, 32", // magnitude 20: sensitivity halfway to 3
            "0, 2, 2, 0, 0, 0.5, 10, 10, 20, 10"}) // vertical ratio
    void shapingTightensAcceleratesAndScalesPitch(float tighten, float sens, float fastSens, float slow, float fast,
                                                  float ratio, double yaw, double pitch, double yawOut, double pitchOut) {
        use(new MotionParams(Space.LOCAL_YAW, 0, 0, tighten, sens, fastSens, slow, fast, ratio));
        MotionInterval i = turn(0, 100, -pitch / DEG, -yaw / DEG, 0);
        assertEquals(yawOut * 0.1, i.yawDegrees(), 1e-4);
        assertEquals(pitchOut * 0.1, i.pitchDegrees(), 1e-4);
    }

    @Test
    void gapOverFiftyMsStartsOver() {
        sample(0, SensorType.ACCELEROMETER, 0, 9.81, 0);
        turn(0, 100, 0, 1, 0);
        // The held rate doesn't span the 60 ms gap, and the stale accelerometer can't reseed gravity
        MotionInterval i = turn(160, 260, 0, 1, 0);
        assertEquals(100_000_000L, i.durationNanos());
        assertEquals(-DEG * 0.1, i.yawDegrees(), 1e-3);
        assertFalse(i.hasGravity());
    }
}
