/*
 * Audit writer that turns each call into one line of address, user, date, verb, path, status and
 * entity separated by spaces, kept in a static list that the tests read and clear.
 */
package ec.gob.senescyt.sniese.commons.ejemplo;

import ec.gob.senescyt.sniese.commons.bundles.audit.AuditoriaWriter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.joda.time.DateTime;

/**
 * AuditoriaWriter de las pruebas: guarda cada registro para poder leerlo.
 */
public class EscritorAuditoriaPrueba implements AuditoriaWriter {

    /**
     * A CopyOnWriteArrayList, because server threads add records while the test thread reads them.
     */
    public static final List<String> REGISTROS = new CopyOnWriteArrayList<>();

    @Override
    public void escribir(String direccionRemota, String entidad, String nombreUsuario, DateTime fecha, String ruta, int estadoRespuesta,
                         String verboMetodo) {
        // Only the local date of fecha is kept, so records compare with LocalDate.now(); a null
        // entity prints as null.
        REGISTROS.add(String.join(" ", direccionRemota, nombreUsuario, fecha.toLocalDate().toString(), verboMetodo, ruta,
                String.valueOf(estadoRespuesta), entidad));
    }
}
