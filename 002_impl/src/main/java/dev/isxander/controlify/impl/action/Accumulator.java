package dev.isxander.controlify.impl.action;

/**
 * Collects what an action's activator posts: pulses fired since the last
 * read, the latch, and the continuous value.
 */
public final class Accumulator {
    private int pulses;
    private boolean latch;
    private float value;

    public void firePulse() {
        pulses++;
    }

    public void setLatch(boolean active) {
        latch = active;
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
        return latch;
    }

    public float value() {
        return value;
    }
}
