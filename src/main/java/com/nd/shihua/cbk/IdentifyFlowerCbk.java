package com.nd.shihua.cbk;

/** Receiver of an identification sent with HttpPostUtils.askForFlowerIdentify. */
public interface IdentifyFlowerCbk {
}
