/*
 * Wraps another provider: each get call casts that provider's result to a Context and returns a
 * new ContextComponent built around it.
 */
package provider;

import android.content.Context;

import inject.Provider;

public final class ActivityContextProvider implements Provider {

	private final Provider provider;

	public ActivityContextProvider(Provider provider) {
		this.provider = provider;
	}

	@Override
	public final Object get() {
		Context context = (Context) provider.get();
		return new ContextComponent(context);
	}
}
