// Stand-in for the MVP framework's Message (not the library's code; written from this app's calls):
// what and obj travel from a presenter back to the view that asked.
package me.jessyan.art.mvp;

public final class Message {
    public int what;
    public Object obj;
    private IView target;

    public static Message obtain(IView target) {
        Message message = new Message();
        message.target = target;
        return message;
    }

    public static Message obtain(IView target, Object obj) {
        Message message = obtain(target);
        message.obj = obj;
        return message;
    }

    public IView getTarget() {
        return target;
    }

    public void handleMessageToTargetUnrecycle() {
        if (target == null) throw new IllegalArgumentException("target is null");
        target.handleMessage(this);
    }
}
