package dev.isxander.controlify.impl.action;

/**
 * Collects what an action's activator posts: pulses fired since the last
 * read, the latch, and the continuous value.
 */
public final class Accumulator {
    private int pulses;
    private int latches;
    private float value;

    public void firePulse() {
        pulses++;
    }

    /** Posted as an activator starts and stops holding the latch, which stays on while any holds it. */
    public void setLatch(boolean active) {
        latches += active ? 1 : -1;
    }

    public void setContinuous(float value) {
        this.value = value;
    }

    /** The pulses fired since the previous call; reading consumes them. */
    public int consumePulses() {
        int fired = pulses;
        pulses = 0;
        return fired;
    }

    public boolean latched() {
        return latches > 0;
    }

    public float value() {
        return value;
    }
}
