package com.pelvarix.spreadsound.event;

/**
 * A general EventBus message. MainActivity subscribes to it; nothing in it is read yet.
 */
public class BaseMessage {
}
