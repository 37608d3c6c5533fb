/*
 * Writes each audit record as a single INFO log line.
 */
package ec.gob.senescyt.sniese.commons.bundles.audit;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AuditoriaWriter que utiliza la librería de logs
 *
 */
public class LogAuditoriaWriter implements AuditoriaWriter {
    private static final Logger LOGGER = LoggerFactory.getLogger(LogAuditoriaWriter.class);
    public static final String FORMATO_AUDITORIA = "[AUDITORIA] - %s - %s - [%s] - \"%s %s\" %s %s";

    /**
     * AuditoriaBundle creates the writer through Class.forName(...).newInstance(), which needs
     * this public no-argument constructor.
     */
    public LogAuditoriaWriter() {

    }

    @Override
    public void escribir(String direccionRemota, String entidad, String nombreUsuario, DateTime fecha, String ruta,
                         int estadoRespuesta, String verboMetodo) {
        LOGGER.info(
            String.format(FORMATO_AUDITORIA, direccionRemota, nombreUsuario, fecha, verboMetodo, ruta, estadoRespuesta, entidad)
        );
    }
}
