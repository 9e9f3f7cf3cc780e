// Stand-in for the maker's map/navigation SDK class MapTask (maker SDK, not in the tree): a background task in the manner of AsyncTask.
package com.didi.hawaii.task;

/** Runs doInBackground on a worker thread, then onPostExecute with its result. */
public abstract class MapTask<Params, Progress, Result> {
    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final MapTask<Params, Progress, Result> execute(final Params... params) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                onPostExecute(doInBackground(params));
            }
        }, "MapTask");
        worker.setDaemon(true);
        worker.start();
        return this;
    }
}
