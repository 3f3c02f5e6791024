package dev.isxander.controlify.impl.feedback;

import dev.isxander.controlify.api.feedback.Band;
import dev.isxander.controlify.api.feedback.FeedbackFrame;
import dev.isxander.controlify.api.feedback.Site;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All playing effects' feedback for one tick. Bands and the light keep the strongest write;
 * voices and clicks are kept in the order they were written.
 */
public final class MixedFrame implements FeedbackFrame {
    private final float[] bands = new float[Site.values().length * Band.values().length];
    private final List<Voice> voices = new ArrayList<>();
    private final List<Click> clicks = new ArrayList<>();
    private final float[] light = new float[4];

    private record Voice(Site site, float hz, float amp) {}
    private record Click(Site site, float intensity, float sharpness) {}

    void clear() {
        Arrays.fill(bands, 0);
        Arrays.fill(light, 0);
        voices.clear();
        clicks.clear();
    }

    @Override
    public void rumble(Site site, Band band, float amp) {
        int i = site.ordinal() * Band.values().length + band.ordinal();
        bands[i] = Math.max(bands[i], amp);
    }

    @Override
    public void voice(Site site, float hz, float amp) {
        voices.add(new Voice(site, hz, amp));
    }

    @Override
    public void click(Site site, float intensity, float sharpness) {
        clicks.add(new Click(site, intensity, sharpness));
    }

    @Override
    public void light(float r, float g, float b, float alpha) {
        // The most opaque light wins; ties keep the earlier one.
        if (alpha > light[3]) { light[0] = r; light[1] = g; light[2] = b; light[3] = alpha; }
    }

    public float band(Site site, Band band) {
        return bands[site.ordinal() * Band.values().length + band.ordinal()];
    }

    public int voiceCount() { return voices.size(); }
    public Site voiceSite(int i) { return voices.get(i).site(); }
    public float voiceHz(int i) { return voices.get(i).hz(); }
    public float voiceAmp(int i) { return voices.get(i).amp(); }

    public int clickCount() { return clicks.size(); }
    public Site clickSite(int i) { return clicks.get(i).site(); }
    public float clickIntensity(int i) { return clicks.get(i).intensity(); }
    public float clickSharpness(int i) { return clicks.get(i).sharpness(); }

    /** The light as sRGB then alpha; all zero when nothing lights. */
    public float[] light() {
        return light.clone();
    }
}
