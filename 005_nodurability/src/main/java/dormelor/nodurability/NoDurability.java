/*
 * Holds the mod's identifying constants and one shared SLF4J logger for other code to use.
 */
package dormelor.nodurability;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NoDurability {
	public static final String MOD_ID = "nodurability";
	public static final String MOD_VERSION = "1.0.0";
	public static final String MOD_NAME = "No Durability";
	/**
	 * The logger is named by MOD_ID rather than by this class.
	 */
	public static final Logger LOG = LoggerFactory.getLogger(MOD_ID);
}
