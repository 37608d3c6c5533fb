package ec.gob.senescyt.sniese.commons.bundles.audit;

import org.joda.time.DateTime;

/**
 * Clase utilizada para escribir logs en el AuditoriaBundle
 *
 */
public interface AuditoriaWriter {

    /**
     * Escribe un registro de auditoría.
     */
    void escribir(String direccionRemota, String entidad, String nombreUsuario, DateTime fecha, String ruta, int estadoRespuesta,
                  String verboMetodo);
}
