package dev.isxander.controlify.impl.input.pipeline;

import dev.isxander.controlify.api.utils.event.EventSink;
import dev.isxander.controlify.api.utils.event.EventStage;
import dev.isxander.controlify.impl.input.SensorType;
import dev.isxander.controlify.impl.input.signal.LogicalSignal;
import dev.isxander.controlify.impl.input.signal.PhysicalSensorSignal;
import dev.isxander.controlify.impl.input.signal.PhysicalSignal;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Objects;
import java.util.function.Supplier;

import org.jspecify.annotations.NonNull;

/**
 * The conversion stage: turns buffered physical IMU samples into one
 * {@link LogicalSignal.MotionInterval} per input frame.
 *
 * <ol>
 *   <li><b>Acceleration:</b> accelerometer samples are smoothed, and the
 *       shake-based steadiness derived from them scales the complementary-filter
 *       drift correction of the gravity estimate.</li>
 *   <li><b>Gyroscope:</b> angular-velocity samples are integrated in sample time
 *       order; gravity is rotated between gyro samples so the result does not
 *       depend on frame boundaries.</li>
 *   <li>The configured space (local, or world/player-relative via gravity) picks
 *       the signed yaw and pitch rotation rates.</li>
 *   <li><b>Smoothing:</b> windowed smoothing — the portion of the rotation rate
 *       below the configured smoothing threshold is averaged over the smoothing
 *       window in sample time; fast motion passes through untouched.</li>
 *   <li><b>Acceleration:</b> sensitivity ramps between a slow and a fast
 *       threshold.</li>
 *   <li><b>Rate shaping</b> applies tightening, sensitivity and vertical ratio,
 *       then the result is integrated over sample time into degrees.</li>
 * </ol>
 */
public class MotionStage implements EventStage<PhysicalSignal, LogicalSignal.MotionInterval> {
    /** Gap in nanoseconds after which samples are no longer considered continuous. */
    private static final long MAX_SAMPLE_AGE_NANOS = 50_000_000L;

    /** Converts radians to degrees. */
    private static final double RAD_TO_DEG = 180.0 / Math.PI;

    /** Nominal standard gravity used to measure accelerometer magnitude deviation. */
    private static final double STANDARD_GRAVITY = 9.81;

    /** Complementary-filter drift-correction rate per second. */
    private static final double GRAVITY_CORRECTION_RATE = 2.0;

    /** Raw accelerometer samples are filtered over this sample-time constant. */
    private static final double ACCEL_STATS_TIME_CONSTANT = 0.1;

    /** Shake amount where drift correction reaches zero. Tuneable. */
    private static final double SHAKE_LIMIT = 1.5;

    /** Relaxation for mapping a horizontal world-yaw rate to player-local yaw. Tuneable. */
    private static final double PLAYER_SPACE_YAW_RELAX = 1.41;

    private Supplier<MotionParams> paramsSupplier = () -> MotionParams.DEFAULT;
    private MotionParams params = MotionParams.DEFAULT;

    // GYROSCOPE integration state
    private long lastGyroNanos = -1L;
    private boolean hasHeld;
    private double heldX;
    private double heldY;
    private double heldZ;
    /// Time origin of the smoothing timeline; times relative to it are
    /// converted to seconds for the smoothing math.
    private long originNanos;

    // Output accumulator flushed on each frame boundary. Gravity is frame state:
    // it is integrated from gyroscope intervals and reseeded by accelerometer.
    private double pendingYawDeg;
    private double pendingPitchDeg;
    private long pendingNanos;
    private boolean hasGravity;
    private double gravX;
    private double gravY;
    private double gravZ;

    // ACCELEROMETER and orientation state
    private boolean hasAccel;
    private long latestAccelNanos;
    private double accelX;
    private double accelY;
    private double accelZ;
    private double smoothedAccelX;
    private double smoothedAccelY;
    private double smoothedAccelZ;
    private double smoothedDeviation;
    private double smoothedMagnitudeDeviation;
    private double steadiness;

    // rate history for the smoothing window
    private final ArrayDeque<Knot> knots = new ArrayDeque<>();
    /**
     * Shared output of eval: cumulative yaw, its integral, cumulative pitch, and its integral.
     */
    private final double[] evalScratch = new double[4];

    public void setParamsSupplier(Supplier<MotionParams> paramsSupplier) {
        this.paramsSupplier = Objects.requireNonNull(paramsSupplier);
        this.params = Objects.requireNonNull(paramsSupplier.get());
    }

    /** Clears temporal IMU state so the next samples start a fresh sensor interval. */
    public void reset() {
        // Gyro reset also clears pending output and the knots.
        resetGyro();
        this.hasGravity = false;
        this.hasAccel = false;
    }

    @Override
    public void onEvent(@NonNull PhysicalSignal input,
                        @NonNull EventSink<? super LogicalSignal.MotionInterval> out) {
        // Params are refreshed on every event so that supplier changes take effect at once. A
        // segment reads them once, so they stay consistent within it.
        this.params = Objects.requireNonNull(paramsSupplier.get());
        switch (input) {
            case PhysicalSignal.Frame frame -> {
                long timeNanos = frame.timeNanos();
                long deltaNanos = frame.deltaTimeNanos();
                // Emit the accumulated MotionInterval only after its preceding
                // motion has been measured. Motion after this boundary remains
                // pending until the next boundary.
                if (pendingNanos > 0L) {
                    out.accept(new LogicalSignal.MotionInterval(
                            timeNanos,
                            pendingNanos,
                            (float) pendingYawDeg,
                            (float) pendingPitchDeg,
                            (float) gravX, (float) gravY, (float) gravZ, hasGravity
                    ));
                }
                // Pending motion is cleared on every frame, so each interval covers only the
                // motion since the previous frame.
                pendingYawDeg = 0.0;
                pendingPitchDeg = 0.0;
                pendingNanos = 0L;
            }
            case PhysicalSensorSignal(
                    long timeNanos, _, SensorType type,
                    float x, float y, float z
            ) when type == SensorType.GYROSCOPE -> {
                onGyro(timeNanos, x, y, z);
            }
            case PhysicalSensorSignal(long timeNanos, _, SensorType type, float x, float y, float z)
                    when type == SensorType.ACCELEROMETER -> {
                onAccel(timeNanos, x, y, z);
            }
            default -> {}
        }
    }

    private void onAccel(long timeNanos, double x, double y, double z) {
        double magnitude = Math.sqrt(x * x + y * y + z * z);
        // Zero or non-finite samples are dropped. Every stored accelerometer vector therefore has
        // a magnitude of at least 0.001, and normalizing it later never divides by zero.
        if (!Double.isFinite(magnitude) || magnitude < 0.001) return;

        boolean continuingInterval = hasAccel && timeNanos - latestAccelNanos <= MAX_SAMPLE_AGE_NANOS;
        // An older timestamp counts as continuing but gives a negative delta, so it skips the
        // smoothing update below.
        double deltaSeconds = continuingInterval ? (timeNanos - latestAccelNanos) * 1.0e-9 : 0.0;

        if (!continuingInterval) {
            smoothedAccelX = x;
            smoothedAccelY = y;
            smoothedAccelZ = z;
            smoothedDeviation = 0.0;
            smoothedMagnitudeDeviation = Math.abs(magnitude - STANDARD_GRAVITY);
        } else if (deltaSeconds > 0.0) {
            // Smooth the IMU samples themselves over sample time.
            double alpha = 1.0 - Math.exp(-deltaSeconds / ACCEL_STATS_TIME_CONSTANT);
            double dx = x - smoothedAccelX;
            double dy = y - smoothedAccelY;
            double dz = z - smoothedAccelZ;
            double rawDeviation = Math.sqrt(dx * dx + dy * dy + dz * dz);
            smoothedAccelX += dx * alpha;
            smoothedAccelY += dy * alpha;
            smoothedAccelZ += dz * alpha;
            smoothedDeviation += (rawDeviation - smoothedDeviation) * alpha;
            smoothedMagnitudeDeviation += (Math.abs(magnitude - STANDARD_GRAVITY) - smoothedMagnitudeDeviation) * alpha;
        }

        accelX = x;
        accelY = y;
        accelZ = z;
        // The newest accelerometer time never moves backward when samples arrive out of order.
        latestAccelNanos = Math.max(latestAccelNanos, timeNanos);
        hasAccel = true;

        // Shake is the larger of the deviation from the smoothed vector and the
        // deviation of the magnitude from standard gravity.
        double uncertainty = Math.max(smoothedDeviation, smoothedMagnitudeDeviation);
        // An uncertainty of 0 gives steadiness 1, 0.75 gives 0.5, and 1.5 or more gives 0.
        steadiness = clamp(1.0 - uncertainty / SHAKE_LIMIT, 0.0, 1.0);

        // The accelerometer seeds gravity only when none is known. After that, gyro integration
        // carries gravity and the accelerometer only corrects its drift.
        if (!hasGravity) {
            gravX = x / magnitude;
            gravY = y / magnitude;
            gravZ = z / magnitude;
            hasGravity = true;
        }
    }

    private void onGyro(long timeNanos, double x, double y, double z) {
        if (!Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)) return;

        // Zero-order hold: the previously held rate applies over the interval up to this sample.
        // This sample's rate only affects the next segment.
        if (hasHeld) {
            // Integrate the previously held rate up to this sample.
            long elapsed = timeNanos - lastGyroNanos;
            if (elapsed > MAX_SAMPLE_AGE_NANOS) {
                // A long gap reveals nothing about the motion during it; start over.
                resetGyro();
                reseedGravityAfterGap(timeNanos);
            } else if (elapsed > 0L) {
                processSegment(lastGyroNanos, timeNanos);
            }
        }

        if (!hasHeld) {
            // The smoothing timeline restarts here. Knot times are seconds since originNanos, and
            // the knots are cleared together with it.
            originNanos = timeNanos;
            lastGyroNanos = timeNanos;
        } else {
            // Equal or older timestamps must not move the integration
            // endpoint backward.
            lastGyroNanos = Math.max(lastGyroNanos, timeNanos);
        }
        hasHeld = true;
        heldX = x;
        heldY = y;
        heldZ = z;
    }

    private void resetGyro() {
        hasHeld = false;
        lastGyroNanos = -1L;
        pendingYawDeg = 0.0;
        pendingPitchDeg = 0.0;
        pendingNanos = 0L;
        knots.clear();
    }

    /// Reseeds gravity from the latest accelerometer sample if it is recent,
    /// otherwise leaves gravity unknown.
    private void reseedGravityAfterGap(long timeNanos) {
        hasGravity = false;
        // If the accelerometer is stale, gravity stays unknown until the next accelerometer sample
        // seeds it.
        if (!hasAccel || timeNanos - latestAccelNanos > MAX_SAMPLE_AGE_NANOS) return;

        double magnitude = Math.sqrt(accelX * accelX + accelY * accelY + accelZ * accelZ);
        gravX = accelX / magnitude;
        gravY = accelY / magnitude;
        gravZ = accelZ / magnitude;
        hasGravity = true;
    }

    private void processSegment(long startNanos, long endNanos) {
        MotionParams p = params;
        long deltaNanos = endNanos - startNanos;
        double dt = deltaNanos * 1.0e-9;

        updateGravity(dt, endNanos);

        // angular velocity in deg/s
        double wx = heldX * RAD_TO_DEG;
        double wy = heldY * RAD_TO_DEG;
        double wz = heldZ * RAD_TO_DEG;

        double yaw;
        // Pitch is the local x rate unless world space replaces it.
        double pitch = -wx;
        switch (p.space()) {
            case LOCAL_YAW -> yaw = -wy;
            case LOCAL_ROLL -> yaw = -wz;
            case LOCAL_BOTH -> yaw = -wy - wz;
            case WORLD -> {
                if (hasGravity) {
                    yaw = -(wx * gravX + wy * gravY + wz * gravZ);
                    // pitch about the local horizontal axis perpendicular to gravity
                    double ax = 1.0 - gravX * gravX;
                    double ay = -gravX * gravY;
                    double az = -gravX * gravZ;
                    double length = Math.sqrt(ax * ax + ay * ay + az * az);
                    if (length < 1.0e-6) {
                        // No pitch axis is defined when gravity lies along the
                        // local x axis; the yaw projection stays in effect.
                        pitch = 0.0;
                    } else {
                        pitch = -(wx * ax + wy * ay + wz * az) / length;
                    }
                } else {
                    yaw = -wy;
                }
            }
            case PLAYER -> {
                if (hasGravity) {
                    // yaw about the gravity-horizontal projection of player-up
                    // (player space has no roll), relaxed by a fixed factor
                    double horizontal = wy * gravY + wz * gravZ;
                    double actual = Math.hypot(wy, wz);
                    double mapped = Math.min(Math.abs(horizontal) * PLAYER_SPACE_YAW_RELAX, actual);
                    yaw = -Math.copySign(mapped, horizontal);
                } else {
                    yaw = -wy;
                }
            }
            default -> throw new IllegalStateException();
        }

        double smoothThreshold = p.smoothThreshold();
        double smoothTime = p.smoothTime();
        if (smoothThreshold > 0.0 && smoothTime > 0.0) {
            // Windowed smoothing: smooth only the portion of the rotation rate
            // below the threshold and let fast motion pass untouched.
            double magnitude = Math.hypot(yaw, pitch);
            // Rate magnitudes below half the threshold are fully smoothed, and those at or above
            // the threshold pass through unchanged. With a threshold of 10 deg/s: 5 gives 0, 7.5
            // gives 0.5 and 10 gives 1.
            double smooth = clamp((magnitude - smoothThreshold / 2.0) / (smoothThreshold / 2.0), 0.0, 1.0);
            double instantYaw = yaw * smooth;
            double instantPitch = pitch * smooth;
            double[] smoothed = advanceSmoothing(
                    (startNanos - originNanos) * 1.0e-9, (endNanos - originNanos) * 1.0e-9,
                    yaw - instantYaw, pitch - instantPitch, smoothTime
            );
            yaw = instantYaw + smoothed[0];
            pitch = instantPitch + smoothed[1];
        } else {
            // Dropping the history while smoothing is off means that turning it back on starts
            // from a fresh window, not from stale rates.
            knots.clear();
        }

        // tightening: ramp the rate down inside a small neighbourhood (anti-drift)
        double magnitude = Math.hypot(yaw, pitch);
        double tighten = p.tightenThreshold();
        if (tighten > 0.0 && magnitude < tighten) {
            // The factor grows with the magnitude, so inside the threshold the rate falls off
            // quadratically but still meets the unscaled rate at the threshold. With threshold 4,
            // a rate of 2 becomes 1.
            double factor = magnitude / tighten;
            yaw *= factor;
            pitch *= factor;
            magnitude *= factor;
        }

        // acceleration: interpolate the sensitivity between the two thresholds
        // on the current rate magnitude
        double sensitivity = p.sensitivity();
        // The ramp applies only when fast is above slow and positive. Otherwise the base
        // sensitivity is used unchanged.
        if (p.accelFastThreshold() > p.accelSlowThreshold() && p.accelFastThreshold() > 0.0f) {
            double t = clamp(
                    (magnitude - p.accelSlowThreshold()) / (p.accelFastThreshold() - p.accelSlowThreshold()),
                    0.0, 1.0
            );
            sensitivity = p.sensitivity() + (p.fastSensitivity() - p.sensitivity()) * t;
        }

        yaw *= sensitivity;
        pitch *= sensitivity * p.verticalRatio();

        // integrate the shaped rate over the segment into degrees
        pendingYawDeg += yaw * dt;
        pendingPitchDeg += pitch * dt;
        pendingNanos += deltaNanos;
    }

    private void updateGravity(double dt, long endNanos) {
        if (!hasGravity) return;

        double wx = heldX;
        double wy = heldY;
        double wz = heldZ;
        double length = Math.sqrt(wx * wx + wy * wy + wz * wz);
        double rotationAngle = length * dt;
        if (rotationAngle > 1.0e-12) {
            // Rodrigues' rotation formula: rotating an external field by this
            // amount produces the same vector as rotating the device by negation.
            double ax = wx / length;
            double ay = wy / length;
            double az = wz / length;
            double cosine = Math.cos(rotationAngle);
            double sine = Math.sin(rotationAngle);
            double dot = ax * gravX + ay * gravY + az * gravZ;
            double crossX = ay * gravZ - az * gravY;
            double crossY = az * gravX - ax * gravZ;
            double crossZ = ax * gravY - ay * gravX;
            double rotatedX = gravX * cosine - crossX * sine + ax * dot * (1.0 - cosine);
            double rotatedY = gravY * cosine - crossY * sine + ay * dot * (1.0 - cosine);
            double rotatedZ = gravZ * cosine - crossZ * sine + az * dot * (1.0 - cosine);
            gravX = rotatedX;
            gravY = rotatedY;
            gravZ = rotatedZ;
        }

        if (hasAccel && endNanos - latestAccelNanos <= MAX_SAMPLE_AGE_NANOS) {
            double accelerationLength = Math.sqrt(
                    accelX * accelX + accelY * accelY + accelZ * accelZ
            );
            // Correction scales with steadiness. A fully shaken controller (steadiness 0) gets no
            // drift correction. At steadiness 1 and dt = 0.01 s the correction is about 0.0198 per
            // step.
            double correction = 1.0 - Math.exp(-GRAVITY_CORRECTION_RATE * steadiness * dt);
            gravX += (accelX / accelerationLength - gravX) * correction;
            gravY += (accelY / accelerationLength - gravY) * correction;
            gravZ += (accelZ / accelerationLength - gravZ) * correction;
        }

        // Rotation and blending can drift off unit length, so gravity is renormalized after every
        // segment.
        length = Math.sqrt(gravX * gravX + gravY * gravY + gravZ * gravZ);
        if (length > 1.0e-9) {
            gravX /= length;
            gravY /= length;
            gravZ /= length;
        } else {
            // Clearing hasGravity prevents a zero/NaN vector from being
            // reported to downstream stages.
            hasGravity = false;
        }
    }

    // Averages the rate over a sliding window: from the piecewise-constant rate
    // history it differences the double integral of the rate at the interval
    // ends and at the same points shifted back by the window.
    private double[] advanceSmoothing(double start, double end,
                                      double yawRate, double pitchRate,
                                      double window) {
        Knot previous = knots.peekLast();
        Knot knot;
        if (previous == null) {
            knot = new Knot(start, yawRate, pitchRate, 0.0, 0.0, 0.0, 0.0);
        } else {
            // integrate the old rate all the way to this interval's start
            // before changing slope
            eval(previous, start);
            knot = new Knot(
                    start, yawRate, pitchRate,
                    evalScratch[0], evalScratch[1], evalScratch[2], evalScratch[3]
            );
        }
        knots.addLast(knot);
        double[] endValues = evalCopy(end);
        double[] windowStartValues = evalCopy(start - window);
        double[] windowEndValues = evalCopy(end - window);
        double elapsed = end - start;
        // Window-averaged rate over this segment: the double integral at end and start, minus the
        // same pair shifted back by the window, divided by window and elapsed time. For a constant
        // rate r the difference is r·window·elapsed, so the result is r. Times before the first
        // knot extrapolate its rate backward, so a first segment also returns its own rate.
        double smoothedYaw = (endValues[1] - knot.cumulativeYawSquared - (windowEndValues[1] - windowStartValues[1]))
                / window / elapsed;
        double smoothedPitch = (endValues[3] - knot.cumulativePitchSquared - (windowEndValues[3] - windowStartValues[3]))
                / window / elapsed;
        // drop old knots, keeping one at or before the window start
        double cutoff = end - window;
        // Keep the last knot at or before end - window, because the next call evaluates start -
        // window with start equal to this end. Every knot after it is still inside the window.
        while (knots.size() >= 2) {
            Knot first = knots.pollFirst();
            if (knots.peekFirst().time > cutoff) {
                knots.addFirst(first);
                break;
            }
        }
        return new double[]{smoothedYaw, smoothedPitch};
    }

    // Cumulative yaw, its integral, cumulative pitch and its integral at an
    // arbitrary time, evaluated from the latest knot at or before it (or the
    // first knot if none is).
    private double[] evalCopy(double x) {
        Knot found = knots.peekFirst();
        for (Iterator<Knot> it = knots.descendingIterator(); it.hasNext(); ) {
            Knot k = it.next();
            if (k.time <= x) {
                found = k;
                break;
            }
        }
        eval(found, x);
        // Cloned because eval writes into the one shared scratch array, and three results are
        // needed at the same time.
        return evalScratch.clone();
    }

    private void eval(Knot k, double x) {
        double d = x - k.time;
        // Between knots the rate is constant, so the cumulative value is linear and its integral
        // quadratic in the offset d.
        evalScratch[0] = k.cumulativeYaw + k.rateYaw * d;
        evalScratch[1] = k.cumulativeYawSquared + k.cumulativeYaw * d + k.rateYaw * d * d / 2.0;
        evalScratch[2] = k.cumulativePitch + k.ratePitch * d;
        evalScratch[3] = k.cumulativePitchSquared + k.cumulativePitch * d + k.ratePitch * d * d / 2.0;
    }

    private static double clamp(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    /// A point of the rate history: the rate of the interval that starts at
    /// {@code time}, plus the cumulative values and their integrals at that time.
    private record Knot(double time, double rateYaw, double ratePitch,
                        double cumulativeYaw, double cumulativeYawSquared,
                        double cumulativePitch, double cumulativePitchSquared) {}
}
