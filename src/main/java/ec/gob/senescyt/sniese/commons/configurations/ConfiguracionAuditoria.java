/*
 * Configuration holder for the audit writer class name, which validation requires to be non-null.
 */
package ec.gob.senescyt.sniese.commons.configurations;

import javax.validation.constraints.NotNull;

public class ConfiguracionAuditoria {

    @NotNull
    private String writerClass;

    public String getWriterClass() {
        return writerClass;
    }

    public void setWriterClass(String writerClass) {
        this.writerClass = writerClass;
    }
}
