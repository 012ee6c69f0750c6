package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LuaJavaBridge {
	// The Lua global function that receives every "name|payload" message from the platform side.
	private static final String LUA_FUNC = "onPlatformFunc";

	public static void pushPlatformFunc(String msg) {
		// Lua receives msg as the one string argument of its global onPlatformFunc.
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(LUA_FUNC, msg);
	}
}
