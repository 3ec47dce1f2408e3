package app.menu;

import app.entity.o_2;

public abstract class BaseBackActivity extends o_2
{
    public boolean exitRequested;

    @Override
    public boolean u()
    {
        if (exitRequested)
        {
            //  once an exit was requested, the navigation is handled here
            n().c();

            return true;
        }

        return super.u();
    }

    //  ---------------

    public final void requestFinish()
    {
        // Set before the update so the next u() call takes the exit path.
        exitRequested = true;

        s().setInteractive(true);
        s().update();
    }
}
