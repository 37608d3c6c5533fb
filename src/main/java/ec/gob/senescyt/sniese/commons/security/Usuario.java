package ec.gob.senescyt.sniese.commons.security;

/**
 * Esta interfaz define las operaciones para el manejo del principal.
 * 
 *
 */
public interface Usuario {
    
    String getNombreUsuario();
    /**
     * In SeguridadRealm this holds the token that authenticated the user.
     */
    String getCredencial();
    
}
