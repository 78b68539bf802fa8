package kd.bos.print.api.metedata.control;

import java.io.Serializable;

/**
 * Base of every template element. Controls refer to each other by id.
 */
public class Control implements Serializable {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
