// Stand-in for Google's datatransport JobInfoSchedulerService (the library isn't served): the
// transport's upload job. Events go nowhere here, so a started job has no work left.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        // Returns false, so the job ends at once; the library's service returns true and uploads
        // in the background.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
