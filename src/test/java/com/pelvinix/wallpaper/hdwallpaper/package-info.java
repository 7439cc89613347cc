/** Real pixels for every test, so wallpapers, previews and screenshots can be checked. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.pelvinix.wallpaper.hdwallpaper;

import org.robolectric.annotation.GraphicsMode;
