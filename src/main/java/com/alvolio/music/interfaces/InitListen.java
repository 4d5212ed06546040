/*
 * Reports the result of initialization: a Config on success, or a debug String on failure.
 */
package com.alvolio.music.interfaces;

import com.alvolio.music.common.Config;

public interface InitListen {

	void initSuccess(Config config);

	void initFailed(String debugInfo);
}
