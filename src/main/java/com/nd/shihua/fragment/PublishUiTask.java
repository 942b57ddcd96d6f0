package com.nd.shihua.fragment;

/**
 * The first load, with the loading dialog up until it answers.
 */
class PublishUiTask implements Runnable {
    private final FragmentMyPublish fragment;

    PublishUiTask(FragmentMyPublish fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;
        fragment.dialog.show();
        fragment.loadData();
    }
}
