/*
 * Fans push events out to a list of MessagePushListener instances. notifyPush and notifyCount each
 * wrap their argument in a ListenerInvoker and hand it to dispatch, which calls every listener in
 * list order on the caller's thread.
 */
package com.belvimex.xy.common.engine.message.b;

import com.belvimex.xy.common.engine.message.bean.MessagePushList;

import java.util.List;

/**
 * 推送消息通知器
 */
public final class MessagePushNotifier {

	/**
	 * Keeps the given list object itself, so later additions or removals made by the caller change
	 * who gets notified.
	 */
	public MessagePushNotifier(List<MessagePushListener> listeners) {
		this.listeners = listeners;
	}

	List<MessagePushListener> listeners;

	public final void notifyPush(final MessagePushList list) {
		dispatch(new ListenerInvoker() {
			@Override
			void invoke(MessagePushListener listener) {
				listener.onPushReceived(list);
			}
		});
	}

	public final void notifyCount(final int count) {
		dispatch(new ListenerInvoker() {
			@Override
			void invoke(MessagePushListener listener) {
				// listeners receive the count passed in
				listener.onCountChanged(count);
			}
		});
	}

	private void dispatch(ListenerInvoker invoker) {
		// Calls run one after another; if a listener throws, the exception propagates and the
		// listeners after it are not called.
		for (MessagePushListener listener : listeners) {
			invoker.invoke(listener);
		}
	}

	abstract class ListenerInvoker {
		abstract void invoke(MessagePushListener listener);
	}
}
