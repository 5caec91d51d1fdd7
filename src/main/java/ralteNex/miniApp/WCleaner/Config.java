/*
 * Holds one mutable static flag, enabled, which starts as true.
 */
package ralteNex.miniApp.WCleaner;

public class Config {
  public static boolean enabled = true;
}
