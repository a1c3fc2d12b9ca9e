package com.zenvonia.skatingman;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's GL check: Robolectric has no EGL, so the Android backend is told GLES 2.0 is there.
 * The game itself draws through LWJGL3 (GameHost).
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
