// Part of the QuickSDK replacement (the aggregator is served by no registry): holds the notifiers that the
// game sets and that the channel adapter calls back.
package com.quicksdk;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class QuickSDK {
	private static final QuickSDK instance = new QuickSDK();
	private InitNotifier initNotifier;
	private LoginNotifier loginNotifier;
	private LogoutNotifier logoutNotifier;
	private SwitchAccountNotifier switchAccountNotifier;
	private PayNotifier payNotifier;
	private ExitNotifier exitNotifier;

	public static QuickSDK getInstance() {
		return instance;
	}

	/** Whether the channel shows its own exit dialog; no channel is started before Sdk.init. */
	public boolean isShowExitDialog() {
		return Sdk.getInstance().sdkAdapter != null && Sdk.getInstance().sdkAdapter.isShowExitDialog();
	}

	public InitNotifier getInitNotifier() { return initNotifier; }

	public void setInitNotifier(InitNotifier notifier) { initNotifier = notifier; }

	public LoginNotifier getLoginNotifier() { return loginNotifier; }

	public void setLoginNotifier(LoginNotifier notifier) { loginNotifier = notifier; }

	public LogoutNotifier getLogoutNotifier() { return logoutNotifier; }

	public void setLogoutNotifier(LogoutNotifier notifier) { logoutNotifier = notifier; }

	public SwitchAccountNotifier getSwitchAccountNotifier() { return switchAccountNotifier; }

	public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) { switchAccountNotifier = notifier; }

	public PayNotifier getPayNotifier() { return payNotifier; }

	public void setPayNotifier(PayNotifier notifier) { payNotifier = notifier; }

	public ExitNotifier getExitNotifier() { return exitNotifier; }

	public void setExitNotifier(ExitNotifier notifier) { exitNotifier = notifier; }
}
