// Stand-in for the Cocos2d-x engine's Lua bridge: there is no engine or Lua here, so it logs (tag "Lua") each
// call that would reach a Lua global function.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	/**
	 * Only logs and returns 0, unlike Cocos2d-x, which calls the named Lua global function.
	 */
	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i("Lua", luaFunctionName + "(" + value + ")");
		return 0;
	}
}
