// Stand-in for the ad configuration; ads are not rebuilt here, so there is no self-promoted app.
package ads;

/** Self-promotion ad url and package, both empty. */
public class AdConfig {
    public static String adUrl = "";
    public static String adPackage = "";
}
