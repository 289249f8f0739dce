/*
 * Empty binder interface whose Stub is a Binder that returns itself from asBinder, so a service
 * can hand it back from onBind.
 */
package com.quanovik.gjj;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** GetPushTokenService 绑定时返回的接口（无方法） */
public interface IGetPushTokenService extends IInterface {
	abstract class Stub extends Binder implements IGetPushTokenService {
		public IBinder asBinder() {
			return this;
		}
	}
}
