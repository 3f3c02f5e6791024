package dev.isxander.controlify.impl.input.pipeline;

/**
 * How {@link MotionStage} shapes gyro motion. Rates and thresholds are in deg/s.
 *
 * @param space which rotation axes give yaw and pitch
 * @param smoothThreshold rates below half this are fully smoothed, at or above it untouched; 0 disables
 * @param smoothTime the smoothing window in seconds; 0 disables
 * @param tightenThreshold rates below this are scaled down towards zero; 0 disables
 * @param sensitivity the multiplier at or below {@code accelSlowThreshold}
 * @param fastSensitivity the multiplier at or above {@code accelFastThreshold}
 * @param verticalRatio extra multiplier for pitch
 */
public record MotionParams(
        Space space,
        float smoothThreshold, float smoothTime,
        float tightenThreshold,
        float sensitivity, float fastSensitivity,
        float accelSlowThreshold, float accelFastThreshold,
        float verticalRatio
) {
    /** Local yaw, no smoothing, tightening or acceleration, unit sensitivity and vertical ratio. */
    public static final MotionParams DEFAULT = new MotionParams(Space.LOCAL_YAW, 0, 0, 0, 1, 1, 0, 0, 1);

    public enum Space {
        /** Yaw from turning about the controller's y axis. */
        LOCAL_YAW,
        /** Yaw from rolling about the controller's z axis. */
        LOCAL_ROLL,
        /** Yaw from both. */
        LOCAL_BOTH,
        /** Yaw about gravity, pitch about the horizontal axis. */
        WORLD,
        /** Yaw from the controller's y and z turn mapped onto gravity, with no roll. */
        PLAYER
    }
}
