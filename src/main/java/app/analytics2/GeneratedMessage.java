package app.analytics2;

/**
 * Base of the generated measurement messages, bound to their own type and to their builder type.
 */
public abstract class GeneratedMessage<MessageType extends GeneratedMessage<MessageType, BuilderType>, BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>> {
}
