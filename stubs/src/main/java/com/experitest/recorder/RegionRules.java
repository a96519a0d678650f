// Stand-in: RegionRules
package com.experitest.recorder;

public class RegionRules {
}
