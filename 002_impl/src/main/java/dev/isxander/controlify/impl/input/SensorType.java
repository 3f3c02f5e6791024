package dev.isxander.controlify.impl.input;

/** The motion sensors a controller can report. */
public enum SensorType {
    /** Angular velocity in rad/s. */
    GYROSCOPE,
    /** Acceleration, including gravity, in m/s². */
    ACCELEROMETER
}
