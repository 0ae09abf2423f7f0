package bradalor.tasks;

import gg.normetro.client.plugins.fw.Task;

public abstract class BaseTitheTask extends Task {

    protected final BradaLorController context;

    protected BaseTitheTask(final BradaLorController context) {
        this.context = context;
    }

}
