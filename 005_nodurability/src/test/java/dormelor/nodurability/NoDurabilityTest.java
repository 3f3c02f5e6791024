/*
 * Checks that the mod's logger is named after the mod id.
 */
package dormelor.nodurability;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class NoDurabilityTest {
    @Test
    void loggerIsNamedByTheModId() {
        assertEquals(NoDurability.MOD_ID, NoDurability.LOG.getName());
    }
}
