package dev.isxander.controlify.impl.input.signal;

import dev.isxander.controlify.impl.input.SensorType;

/**
 * One motion sensor sample: gyroscope in rad/s, accelerometer in m/s².
 *
 * @param timeNanos the sample time on the input timeline
 * @param sensorTimeNanos the sample time as the device's sensor clock reported it
 */
public record PhysicalSensorSignal(
        long timeNanos, long sensorTimeNanos, SensorType type,
        float x, float y, float z
) implements PhysicalSignal {}
