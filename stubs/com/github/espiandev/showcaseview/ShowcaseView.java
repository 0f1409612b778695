/*
 * Stand-in for ShowcaseView (not served by any registry): BaseCoreFragment only holds a field of
 * this type and makes its ConfigOptions; nothing shows a showcase, so the type is all there is.
 */
package com.github.espiandev.showcaseview;

public class ShowcaseView {

	public static class ConfigOptions {
	}
}
