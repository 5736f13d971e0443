package app.analytics2;

/**
 * Base for message builders, bound to their message type and to their own
 * builder type.
 */
public abstract class AbstractMessageBuilder<MessageType extends GeneratedMessage<MessageType, BuilderType>, BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>> implements Cloneable, MessageLite
{
}
