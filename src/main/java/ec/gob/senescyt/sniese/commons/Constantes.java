package ec.gob.senescyt.sniese.commons;

/**
 * Contiene todas las constantes del bundle de seguridad. (Fecha formato, URI de recurso de validación, cabeceras de autenticacion)
 *
 */
public class Constantes {

    /**
     * Four-digit year, two-digit month and day, separated by hyphens.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Fixed HTTPS address; moving the token service means editing this value.
     */
    public static final String URI_RECURSO_VERIFICACION_TOKEN = "https://localhost:8447/token/validar";
    public static final String HEADER_AUTORIZACION = "Authorization";

    
}
