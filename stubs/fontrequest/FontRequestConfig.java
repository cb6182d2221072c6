// Stand-in for androidx.core's FontRequest (the downloadable font asked for).
package fontrequest;

public class FontRequestConfig {
}
