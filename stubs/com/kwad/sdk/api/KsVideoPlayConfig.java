// Stand-in for the Kuaishou ad SDK (not served): answers with a placeholder ad view.
package com.kwad.sdk.api;

/** The play options of a video ad; the app shows its videos without any (null). */
public class KsVideoPlayConfig {
}
