package dormelor.nodurability;

/** Prints the mod's identity and logs one line through its logger. */
public final class NoDurabilityExample {
    public static void main(String[] args) {
        System.out.println(NoDurability.MOD_ID + " " + NoDurability.MOD_VERSION + " (" + NoDurability.MOD_NAME + ")");
        NoDurability.LOG.info("{} loaded", NoDurability.MOD_NAME);
    }
}
