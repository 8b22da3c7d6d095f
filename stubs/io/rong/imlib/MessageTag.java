// Stand-in for the chat SDK (io.rong.imlib): names a message type and how it is kept.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.message.MessageHandler;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** Not stored and not counted. */
    int NONE = 0;

    /** Type name carried in encoded messages. */
    String value();

    /** Bit 1: stored, bit 2: counted as unread. */
    int flag() default NONE;

    /** Prepares media content before sending; the base class means none. */
    Class<? extends MessageHandler> messageHandler() default MessageHandler.class;
}
