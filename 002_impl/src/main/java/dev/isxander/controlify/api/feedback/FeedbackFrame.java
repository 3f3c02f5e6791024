package dev.isxander.controlify.api.feedback;

/** What playing effects write their feedback into, once per tick. Amplitudes are 0..1. */
public interface FeedbackFrame {
    /** Rumbles a motor band on a site. */
    void rumble(Site site, Band band, float amp);

    /** Plays a tone of {@code hz} on a site. */
    void voice(Site site, float hz, float amp);

    /** A single click; sharper clicks (towards 1) feel crisper. */
    void click(Site site, float intensity, float sharpness);

    /** Sets the light color, as sRGB with alpha. */
    void light(float r, float g, float b, float alpha);
}
